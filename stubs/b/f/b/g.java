package b.f.b;

/**
 * Stands in for the Kotlin runtime's kotlin.jvm.internal.DefaultConstructorMarker under the
 * shortened name b.f.b.g that part of the code was written against: the type of the unused last
 * parameter of the synthetic constructors that fill in default arguments. Never instantiated.
 */
public final class g {

    private g() {
    }
}

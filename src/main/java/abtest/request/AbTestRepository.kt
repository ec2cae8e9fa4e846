package abtest.request

/** Hands the A/B values of one AbTestManager (made by AbTestManager.createRepository). */
class AbTestRepository private constructor(val manager: AbTestManager) {
    companion object {
        fun create(manager: AbTestManager): AbTestRepository = AbTestRepository(manager)
    }
}

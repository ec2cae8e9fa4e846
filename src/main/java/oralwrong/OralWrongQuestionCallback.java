package oralwrong;

/**
 * What the oral wrong-question screen runs when its action view is tapped.
 */
public interface OralWrongQuestionCallback {
    void run();
}

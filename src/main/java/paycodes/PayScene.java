package paycodes;

/**
 * Pay scenes (the "source" a page passes with a payment), numbered in the order app.pay2.PayType
 * lists them; an unknown number is read as PAY_DEFAULT.
 */
public enum PayScene {
    PAY_DEFAULT(0),
    PAY_ACTIVATE_PLAN(1),
    PAY_SINGLE_ORDER(2),
    PAY_MONTH(3),
    PAY_RENEWALS(4),
    PAY_TUTOR_FIRST_ORDER(5),
    PAY_TUTOR_TIMES_ORDER(6),
    PAY_COMPOSITION_GAME(7);

    public final int value;

    PayScene(int value) {
        this.value = value;
    }
}

package login;

/**
 * The answer of a one-key login step (number prefetch, token, login): code 0 with the token, or the
 * phone number and carrier of a prefetch; another code with its message when the step failed.
 */
public class LoginResult {
    public int code;
    public String message = "";
    public String token = "";
    public boolean success;
    public String phoneNumber = "";
    public int operatorType;

    public LoginResult(String token, boolean success) {
        this.token = token;
        this.success = success;
    }

    public LoginResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getOperatorType() {
        return operatorType;
    }
}

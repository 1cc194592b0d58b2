package cc.daldevik.common.models;

/**
 * The body of a failed request: {"error":{"message":"..."}}.
 */
public class ErrorResponse {

    private Error error;

    public Error getError() {
        return error;
    }

    public static class Error {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}

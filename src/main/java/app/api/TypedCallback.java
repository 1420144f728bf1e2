package app.api;

/**
 * A TaggedCallback that tells an HTTP error answer (onErrorResponse) from a call that got no
 * answer at all (onException). A 2xx answer without a body of the expected type is an error
 * answer.
 */
public abstract class TypedCallback<T> extends TaggedCallback<T> {

    private final Class<T> type;

    public TypedCallback(String tag, Class<T> type) {
        super(tag);
        this.type = type;
    }

    public abstract void onErrorResponse(ApiException exception);

    public abstract void onException(ApiException exception);

    @Override
    boolean accepts(T body) {
        return type.isInstance(body);
    }

    @Override
    public void onFailure(ApiException exception) {
        if (exception.getResponse() != null) {
            onErrorResponse(exception);
        } else {
            onException(exception);
        }
    }
}

/*
 * Base Retrofit callback that adds shared UI handling around each request. It shows a progress
 * dialog shared by all instances, an optional error dialog for unsuccessful HTTP responses, and an
 * error snackbar with an optional Retry. When a request fails with NotLoggedInException, it
 * refreshes the login once and replays the request. The builder-style setters return this and are
 * meant to be called before the call is enqueued. Successful responses go to handleResponse, and
 * unsuccessful ones go to the dialog, errorResponseCallback and onResponseReceived. Every outcome
 * first dismisses the progress dialog.
 */
package cc.daldevik.common.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.CommonUtils;
import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RequestCallback<T> implements Callback<T> {

	private static final String TAG = RequestCallback.class.getSimpleName();

    private boolean showErrorDialog;
    private ApiClient.Callback<Throwable> errorCallback;
    private ApiClient.Callback<Response<T>> errorResponseCallback;
    private boolean retryOnError;
    /**
     * Static, so one dialog is shared across callbacks: showProgress reuses it and any finishing
     * call dismisses it.
     */
    protected static ProgressDialog progressDialog;

    /**
     * One per callback. The first NotLoggedInException refreshes login and retries the call. A
     * second one while the flag is set resets the session; any other outcome clears it.
     */
    private boolean loginRetryPending;

    public RequestCallback<T> withErrorDialog() {
        showErrorDialog = true;
        return this;
    }

    public RequestCallback<T> setErrorResponseCallback(ApiClient.Callback<Response<T>> callback) {
        errorResponseCallback = callback;
        return this;
    }

    public RequestCallback<T> withRetry() {
        retryOnError = true;
        return this;
    }

    /**
     * Without a current activity nothing is shown; an open dialog only gets the new message, and
     * its title is left unchanged.
     */
    public RequestCallback<T> showProgress(String message) {
        Activity activity = BaseApplication.getInstance().getCurrentActivity();

        if (activity != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyle);
                progressDialog.setMessage(message);
                progressDialog.setTitle(activity.getString(R.string.please_wait));
                progressDialog.show();
            } else {
                progressDialog.setMessage(message);
            }
        }
        return this;
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        dismissProgress();
        // Any HTTP response, even an error status, ends the login-retry cycle.
        loginRetryPending = false;
        if (response.isSuccessful()) {
            handleResponse(response);
        } else {
            Activity activity = BaseApplication.getInstance().getCurrentActivity();
            if (activity != null && showErrorDialog) {
                CommonUtils.showResponseError(activity, response);
            }
            if (errorResponseCallback != null)
                errorResponseCallback.onResult(response);
            // Reached for unsuccessful responses only; successful ones go to handleResponse alone.
            onResponseReceived(response);
        }
    }

    public void onResponseReceived(Response<T> response) {
        // Meant to be overridden
    }

    abstract public void handleResponse(Response<T> response);

    @Override
    public void onFailure(final Call<T> call, Throwable t) {
        dismissProgress();
        // Example: on the first NotLoggedInException with a stored email, the flag is set, data is
        // fetched, and a clone is replayed with this same callback; if the replay fails the same
        // way, the flag is still set, so the session is reset.
        if (t instanceof ApiClient.NotLoggedInException) {
            if (loginRetryPending) {
                loginRetryPending = false;
                BaseApplication.getInstance().resetSession();
            } else {
                loginRetryPending = true;
                // Without a stored email no refresh is tried and the session is reset at once.
                if (LoginPrefs.getDecryptedEmail(BaseApplication.getInstance().getSecretKey()) != null)
                    BaseApplication.getInstance().fetchData(new ApiClient.Callback() {
                        @Override
                        public void onResult(Object result) {
                            // A Retrofit Call runs only once, so a clone is enqueued; reusing this
                            // callback keeps the flag, which lets a second failure be detected.
                            call.clone().enqueue(RequestCallback.this);
                        }
                    });
                else
                    BaseApplication.getInstance().resetSession();
            }
        } else {
            loginRetryPending = false;
            showErrorSnackbar(call, t);
            Log.d(TAG, Log.getStackTraceString(t));
            if (errorCallback != null)
                errorCallback.onResult(t);
        }
    }

    /**
     * Nulling the field makes the next showProgress build a new dialog.
     */
    public static void dismissProgress() {
        CommonUtils.dismissDialog(progressDialog);
        progressDialog = null;
    }

    private void showErrorSnackbar(final Call<T> call, Throwable t) {
        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            // With retry enabled, the snackbar stays until dismissed or acted on; otherwise it
            // uses the long duration.
            int duration = retryOnError ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG;
            // Anchored to the activity's content view; the text is the throwable's message, for
            // example "No internet connection" from the connectivity check.
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),
                    t.getMessage(), duration);
            if (retryOnError) {
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        call.clone().enqueue(RequestCallback.this);
                    }
                });
            }
            snackbar.show();
        }
    }
}

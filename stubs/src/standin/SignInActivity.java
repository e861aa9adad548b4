// Stand-in for the sign-in screens of outside SDKs that the project starts for a result itself (LINE login,
// Google sign-in): it returns its own intent, which carries the signed-in account, as an OK result at once.
// Back before that (no result) reads as the user cancelling, which is what the user does here when a test chose
// StandIn.cancelNextSignIn().
package standin;

import android.app.Activity;
import android.os.Bundle;

public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (StandIn.userCancels()) {
            onBackPressed();
            return;
        }
        setResult(RESULT_OK, getIntent());
        finish();
    }
}

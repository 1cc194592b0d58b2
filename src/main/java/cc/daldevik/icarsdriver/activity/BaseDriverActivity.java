package cc.daldevik.icarsdriver.activity;

import cc.daldevik.common.activity.AuthActivity;

/**
 * Base of the driver screens that need a login. The up arrow in the action bar closes the screen.
 */
public abstract class BaseDriverActivity extends AuthActivity {

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

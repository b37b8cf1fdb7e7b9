/*
 * Entry activity that passes fixed arguments, including a splash drawable, to MainActivity.
 */
package com.norlezo.wtva;

import com.norlezo.common.app.MainActivity;

public class LaunchActivity extends MainActivity
{

    public LaunchActivity()
    {
        super("4", R.drawable.x_splash, "Local Station");
    }

}

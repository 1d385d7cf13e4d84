// Stand-in for the yanzhenjie Sofia library (not served by any registry): only the members this app calls.
package com.yanzhenjie.sofia;

import android.app.Activity;

public class Sofia {

    public static Bar with(Activity activity) {
        return new Bar(activity.getWindow());
    }
}

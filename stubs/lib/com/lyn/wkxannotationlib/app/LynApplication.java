// Replaces com.lyn.wkxannotationlib (not served by any registry): the Application base.
package com.lyn.wkxannotationlib.app;

import android.app.Application;

public class LynApplication extends Application {
}

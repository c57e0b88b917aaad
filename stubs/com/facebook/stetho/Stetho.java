/* Stand-in for Facebook's Stetho debug inspector (served only as an Android library archive with
 * appcompat): debug builds call it at start; here it inspects nothing. */
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
    }
}

/*
 * Static helpers that read the device's Google account address, this package's debuggable flag and
 * its version name. Each helper returns a fallback, an empty string or false, instead of throwing
 * when the lookup fails.
 */
package com.lannora.vending;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Patterns;

import java.util.regex.Pattern;

public class AppUtils {
	
	public static String getAccountEmail(Context context){
		
		// Stays empty when no account matches, so callers get an empty string rather than null.
		String email = "";
		
		// grab the first Google account whose name is an e-mail address
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
   		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
   		for (Account account : accounts) {
   		    if (emailPattern.matcher(account.name).matches()) {
   		    	email = account.name;
   		        break;
   		    }
   		}
		return email;
	}

	/**
     * returns true if android:debuggable=true
     */
    public static boolean isDebuggable(Context ctx) {
        boolean result = false;
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), 0);
            // Masks the flags with FLAG_DEBUGGABLE; any nonzero result means the manifest set the
            // flag.
            result = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (NameNotFoundException e) {
        }
        // Stays false if looking up this package throws.
        return result;
    }
    
    public static String getVersionName(Context ctx) {
        // Returned unchanged if looking up this package throws.
        String versionName = "";
        try {
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (NameNotFoundException e) {
        }
        return versionName;
    }
	
}

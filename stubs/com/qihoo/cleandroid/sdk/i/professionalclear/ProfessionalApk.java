// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: an app the professional scanner knows.
package com.qihoo.cleandroid.sdk.i.professionalclear;

public class ProfessionalApk {
    public String packageName;
}

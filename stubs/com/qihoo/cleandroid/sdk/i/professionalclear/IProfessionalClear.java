// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: the per-app (professional) scanner.
package com.qihoo.cleandroid.sdk.i.professionalclear;

import java.util.List;

public interface IProfessionalClear {
    List<ProfessionalApk> getAppList();

    List<ProfessionalCategory> scanApp(ProfessionalApk apk);

    void cancelScan();

    void destroy();
}

// Stand-in for the antivirus partner SDK's older scan result (not served): one detection.
package com.avast.android.sdk.antivirus.partner.core

import com.avast.android.sdk.antivirus.partner.detection.Detection

class ScanResult2(val detection: Detection)

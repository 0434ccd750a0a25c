// Stand-in for the antivirus partner SDK (not served): one detection for a scanned app or file.
package n2

import com.avast.android.sdk.antivirus.partner.detection.Category
import com.avast.android.sdk.antivirus.partner.detection.Classification
import com.avast.android.sdk.antivirus.partner.detection.InconclusiveError

data class AppDetection(
    val name: String,
    val fullName: String,
    val category: Category,
    val classification: Classification,
    val priority: Int,
    val inconclusiveError: InconclusiveError?
)

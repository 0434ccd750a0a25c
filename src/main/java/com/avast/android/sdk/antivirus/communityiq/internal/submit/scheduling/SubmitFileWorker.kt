/*
 * Uploads queued files to a cloud service as a WorkManager coroutine worker. It reads a guid, API
 * key and product brand from its input data, asks the cloud for the reputation flags of all
 * pending files, and drops the files whose flags say not to submit. It then uploads the rest one
 * at a time through a single upload session and records each file's state through the DAO wrapper.
 * Before upload, each file must exist, be non-empty and still match its recorded SHA-256. The run
 * ends with success only when the DAO reports every file processed; otherwise it asks WorkManager
 * to retry.
 */
package com.avast.android.sdk.antivirus.communityiq.internal.submit.scheduling

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.avast.android.sdk.antivirus.communityiq.internal.core.CommunityIqDatabase
import com.avast.android.sdk.antivirus.partner.o.CloudRequest
import com.avast.android.sdk.antivirus.partner.o.FileReputation
import com.avast.android.sdk.antivirus.partner.o.SubmitState
import com.avast.android.sdk.antivirus.partner.o.UploadSession
import com.avast.android.sdk.antivirus.partner.obfuscated.AppLog
import com.avast.android.sdk.antivirus.partner.obfuscated.FileHasher
import com.avast.android.sdk.antivirus.partner.obfuscated.HttpEngineFactory
import com.avast.android.sdk.antivirus.partner.obfuscated.SubmitFileDao
import com.avast.android.sdk.antivirus.partner.obfuscated.SubmitFileEntity
import io.ktor.client.HttpClient
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class SubmitFileWorker(context: Context, workerParameters: WorkerParameters) : CoroutineWorker(
    context,
    workerParameters
) {

    /**
     * Every state change this worker makes goes through this wrapper, built over the submit-file
     * DAO of the shared database instance.
     */
    private val submitFileDao =
        SubmitFileDao(
            CommunityIqDatabase.getInstance(context).submitFileDao()
        )

    /**
     * The client is built only on first access, so a run that stops on missing input never creates
     * one; the upload session and cloud request share it.
     */
    private val lazyHttpClient: Lazy<HttpClient> =
        lazy { HttpClient(HttpEngineFactory) }
    private val httpClient: HttpClient
        get() = lazyHttpClient.value

    override suspend fun doWork(): Result {
        val guid = getGuid()
        val apiKey = getApiKey()
        val productBrand = getProductBrand()
        // Result.failure() ends this work without a retry when any input value is missing.
        if (guid == null || apiKey == null || productBrand == null) {
            return Result.failure()
        }

        val session =
            UploadSession(guid, productBrand, httpClient)
        val cloud =
            CloudRequest(guid, apiKey, productBrand, httpClient)

        val files =
            submitFileDao.getPendingFiles()
        val (filesToSubmit, ignoredFiles) = splitByReputation(cloud, files)
        // Ignored files are removed from the queue before any upload starts, so they are never
        // submitted.
        submitFileDao.removeFiles(ignoredFiles)

        AppLog.logger().d("Submitting files started: ${filesToSubmit.size}/${ignoredFiles.size}")
        submitFiles(session, filesToSubmit)
        AppLog.logger().d("Submitting files finished.")

        submitFileDao.removeOlderThan(
            14,
            TimeUnit.DAYS
        )
        // Result.retry() lets WorkManager run the worker again later, so files not yet processed
        // get another attempt.
        return if (submitFileDao.areAllFilesProcessed()) Result.success() else Result.retry()
    }

    private suspend fun splitByReputation(
        cloud: CloudRequest,
        files: List<SubmitFileEntity>
    ): Pair<List<SubmitFileEntity>, List<SubmitFileEntity>> {
        // An empty queue returns early, so no reputation request is sent.
        if (files.isEmpty()) {
            return Pair(
                emptyList(),
                emptyList()
            )
        }
        return try {
            // Reputations are matched to files by position, so the code relies on the result
            // having the same order and length as the list of hashes.
            val reputations = cloud.getReputations(files.map {
                it.sha256()
            })
            val submit = mutableListOf<SubmitFileEntity>()
            val ignore = mutableListOf<SubmitFileEntity>()
            // Worked case: flags 0 sends the file to ignore; flags with the submit bit set, or
            // null flags, send it to submit.
            files.forEachIndexed { index, submitFileEntity ->
                val flags = reputations[index].flags
                // Files whose known flags lack the submit bit are not uploaded
                if (flags != null && flags and FileReputation.Flag.BIT_SUBMIT.value == 0L)
                    ignore.add(submitFileEntity)
                else
                    submit.add(submitFileEntity)
            }
            submit to ignore
        } catch (e: Exception) {
            AppLog.logger().d("Getting reputation flags failed: ${e.message}")
            // If the reputation lookup fails, every file is submitted and none is removed, so
            // queued files are not lost.
            files to emptyList()
        }
    }

    private suspend fun submitFiles(
        session: UploadSession,
        files: List<SubmitFileEntity>
    ) {
        for (fileEntity in files) {
            val file = File(fileEntity.filePath())

            // Invalid files are deleted from the queue rather than marked failed, so they are
            // never retried.
            if (isFileInvalid(
                    file,
                    fileEntity.sha256()
                )
            ) {
                submitFileDao.removeFile(fileEntity.sha256())
                continue
            }

            AppLog.logger().d("Got file to submit: ${fileEntity.sha256()}")
            // The start mark is written before the upload flow is built; onStart then sets
            // SUBMITTING once collection begins.
            submitFileDao.markSubmitStarted(fileEntity.sha256())

            session.upload(
                file,
                file.length(),
                fileEntity.metadata()
            ).onStart {
                submitFileDao.updateState(
                    fileEntity.sha256(),
                    SubmitState.SUBMITTING
                )
            }.onCompletion {
                // onCompletion receives null on normal completion, otherwise the exception, and
                // updateFileState turns this into a finished, cancelled or failed state.
                updateFileState(
                    fileEntity.sha256(),
                    it
                )
            }.catch {
                // The upload error is swallowed after its state has been recorded, so one failed
                // file does not stop the loop over the remaining files.
                AppLog.logger().d("Submit file failed: ${it::class.java.name}: ${it.message}")
            }.collect()
        }
    }

    /**
     * Reads the "api_key" input and logs when it is absent; getGuid and getProductBrand follow the
     * same pattern.
     */
    private fun getApiKey(): String? {
        val result = inputData.getString("api_key")
        if (result == null) {
            AppLog.logger().d("ApiKey is null")
        }
        return result
    }

    private fun updateFileState(fileSha256: String, cause: Throwable?) {
        if (cause == null)
            submitFileDao.updateState(
                fileSha256,
                SubmitState.FINISHED
            )
        else when (cause) {
            is CancellationException -> {
                submitFileDao.markCancelled(fileSha256)
            }
            else -> {
                submitFileDao.markFailed(fileSha256)
            }
        }
    }

    private fun isFileInvalid(
        file: File,
        fileSha256: String
    ): Boolean {
        return when {
            !file.exists() -> {
                AppLog.logger().d("File does not exist: ${file.absolutePath}")
                true
            }
            file.length() == 0L -> {
                AppLog.logger().d("File is empty: ${file.absolutePath}")
                true
            }
            // The hash comparison runs only after the existence and length checks pass, and it
            // rejects a file whose content differs from the recorded hash.
            fileSha256 != FileHasher.sha256(file) -> {
                AppLog.logger().d("Hash mismatch during submitting file.")
                true
            }
            else -> false
        }
    }

    private fun getGuid(): String? {
        val result = inputData.getString("guid")
        if (result == null) {
            AppLog.logger().d("Guid is null")
        }
        return result
    }

    private fun getProductBrand(): String? {
        val result = inputData.getString("product_brand")
        if (result == null) {
            AppLog.logger().d("ProductBrand is null")
        }
        return result
    }
}

package provider

import br.com.calnolio.sdk.android.auth.capture.data.repository.CaptureRepository
import di.DataBlock

/** The capture repositories under the names the capture API reads. */
internal val advancedRepository: Lazy<CaptureRepository> get() = DataBlock.captureRepositoryAdvanced
internal val basicRepository: Lazy<CaptureRepository> get() = DataBlock.captureRepositoryStandard

package Y2

// The device-info parts the monitoring SDK's kind-27 and kind-28 holders (app.support.TaggedHolder)
// supply, under the names ServiceHub reads them by.
typealias a_2 = diagnostics.DeviceInfo
typealias g_2 = diagnostics.CryptoInfo

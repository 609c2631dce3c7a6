package stone.utils.datacontainermapper

/*
 * The forms of the instalment mapper functions that TransactionMapper calls: on the stored
 * instalment type text, and with it as the argument.
 */
fun String.parseToSdkInstalmentTransaction(instalments: Int) = parseToSdkInstalmentTransaction(this, instalments)

fun toSdkInstalmentType(instalmentType: String) = instalmentType.toSdkInstalmentType()

package stone.repository.merchant

import stone.database.transaction.TransactionObject
import stone.user.UserModel

/**
 * Where the SDK keeps the activated merchants (and the sub-merchants of transactions).
 */
interface MerchantRepository {
    fun getAll(): List<UserModel>
    fun save(userModel: UserModel)
    fun delete(stoneCode: String)
    fun deleteAll()
    fun createSubMerchant(transactionObject: TransactionObject)
}

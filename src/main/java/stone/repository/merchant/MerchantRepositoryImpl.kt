/*
 * Implements MerchantRepository by handing every call straight to the injected
 * DataContainerMerchantDataSource, with no caching, checks or conversion of its own. The
 * repository holds no state, so results, errors and ordering all come from the data source.
 */
package stone.repository.merchant

import android.os.RemoteException
import stone.database.transaction.TransactionObject
import stone.repository.source.DataContainerMerchantDataSource
import stone.user.UserModel

class MerchantRepositoryImpl(private val dataContainerMerchantDataSource: DataContainerMerchantDataSource) : MerchantRepository {

    override fun getAll(): List<UserModel> {
        return dataContainerMerchantDataSource.getAll()
    }

    override fun save(userModel: UserModel) {
        dataContainerMerchantDataSource.save(userModel)
    }

    @Throws(RemoteException::class)
    override fun delete(stoneCode: String) {
        dataContainerMerchantDataSource.delete(stoneCode)
    }

    @Throws(RemoteException::class)
    override fun deleteAll() {
        dataContainerMerchantDataSource.deleteAll()
    }

    /**
     * Passes the whole transaction object to saveSubMerchant, so any sub-merchant fields are read
     * there, not here.
     */
    override fun createSubMerchant(transactionObject: TransactionObject) {
        dataContainerMerchantDataSource.saveSubMerchant(transactionObject)
    }
}

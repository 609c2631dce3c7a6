package stone.repository.source

import android.os.RemoteException

import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantApi

import stone.database.transaction.TransactionObject
import stone.user.UserModel
import stone.utils.datacontainermapper.toDataContainerSubMerchantCommand
import stone.utils.datacontainermapper.toMerchantCommand
import stone.utils.datacontainermapper.toSdkUserModel

/**
 * Each method hands the call straight to merchantApi, with no caching or retry, so exceptions from
 * the API reach the caller unchanged.
 */
class DataContainerMerchantDataSource(private val merchantApi: MerchantApi) {

    /**
     * Salva um comerciante no banco de dados.
     *
     * @param userModel Comerciante para salvar.
     */
    fun save(userModel: UserModel) {
        merchantApi.saveMerchant(userModel.toMerchantCommand())
    }

    /**
     * Requisita o banco de dados para capturar todos os
     * comerciantes cadastrados no SDK.
     *
     * @return  Lista completa de comerciantes cadastrados.
     */
    fun getAll(): List<UserModel> = merchantApi.getAllMerchants().map {
        it.toSdkUserModel()
    }

    /**
     * Apaga todos os comerciantes registrados no banco de dados.
     */
    @Throws(RemoteException::class)
    fun deleteAll() {
        merchantApi.deleteAllMerchants()
    }

    /**
     * Apaga apenas o comerciante referente ao [stoneCode] no banco de dados.
     *
     * @param stoneCode Stone code do comerciante para ser excluído.
     */
    @Throws(RemoteException::class)
    fun delete(stoneCode: String) {
        merchantApi.deleteMerchant(stoneCode)
    }

    /**
     * Salva o subcomerciante contido no [transactionObject].
     *
     * @param transactionObject O TransactionObject que possui os dados do subcomerciante.
     */
    fun saveSubMerchant(transactionObject: TransactionObject) {
        // The command is built before the API call, so if mapping fails, nothing is sent.
        val command = transactionObject.toDataContainerSubMerchantCommand()
        merchantApi.saveSubMerchant(command)
    }

}

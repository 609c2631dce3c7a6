/*
 * Binds InternalTransactionDAO as a Koin factory, giving a new instance per lookup.
 */
@file:JvmName("DaoModuleKt")

package stone.di

import stone.database.transaction.InternalTransactionDAO
import org.koin.dsl.module

internal val daoModule = module {
    factory { InternalTransactionDAO(get()) }
}

package br.com.calnolio.selvetix.phc.client.contract

import br.com.calnolio.selvetix.phc.client.repository.PHCHostRepository

/**
 * The PHC service's binder interface: the host repository, served by the PHC service app (or by
 * DummyService when that app is absent).
 */
interface PHCBinderContract : PHCHostRepository

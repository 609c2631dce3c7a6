package stone.application

import stone.user.UserModel

/**
 * The merchants activated on this device, as loaded by StepPopulateSessionApplication.
 */
class SessionApplication {
    var userModelList: MutableList<UserModel> = ArrayList()
}

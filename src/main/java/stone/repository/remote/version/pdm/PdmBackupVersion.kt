package stone.repository.remote.version.pdm

/**
 * The backup (fallback) version of a version-check reply.
 */
class PdmBackupVersion : PdmVersion()

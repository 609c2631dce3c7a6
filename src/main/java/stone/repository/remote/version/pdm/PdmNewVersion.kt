package stone.repository.remote.version.pdm

/**
 * The newest version of a version-check reply.
 */
class PdmNewVersion : PdmVersion()

package stone.repository.remote.email.pombo.email

/**
 * An e-mail address with its display name.
 */
data class Contact(val address: String, val name: String? = null)

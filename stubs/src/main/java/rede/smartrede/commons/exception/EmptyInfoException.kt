// Stand-in for the terminal SDK's rede.smartrede.commons.exception.EmptyInfoException.
package rede.smartrede.commons.exception

class EmptyInfoException(message: String) : Exception(message)

/*
 * Thrown for a URI the data container does not handle, with the URI in its message.
 */
package br.com.calnolio.selvetix.datacontainer.data.contentprovider

import android.net.Uri

class UnsupportedOperationException(uri: Uri) : java.lang.UnsupportedOperationException("The URI $uri is not supported by the Data Container")

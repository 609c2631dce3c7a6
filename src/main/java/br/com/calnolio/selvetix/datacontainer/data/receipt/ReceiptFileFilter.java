/*
 * Lets a directory listing keep only files that ReceiptDataSourceImpl.isReceiptsFolder accepts.
 */
package br.com.calnolio.selvetix.datacontainer.data.receipt;

import java.io.File;
import java.io.FileFilter;

public final class ReceiptFileFilter implements FileFilter {

    @Override
    public final boolean accept(File file) {
        return ReceiptDataSourceImpl.isReceiptsFolder(file);
    }
}

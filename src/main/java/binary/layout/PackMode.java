/*
 * Direction of a transfer: FORMAT_PACK writes field data into the stream, FORMAT_UNPACK reads from
 * it into the fields.
 */
package binary.layout;

public enum PackMode
{
    FORMAT_PACK,
    FORMAT_UNPACK
}

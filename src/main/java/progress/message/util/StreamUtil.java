/*
 * Each helper wraps the stream in a fresh DataOutputStream or DataInputStream for one value and
 * then drops it, so the caller keeps owning and closing the stream. Values written by a sequence
 * of writeX calls come back through the matching readX calls in the same order.
 */
package progress.message.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes and reads single values on plain streams, in the byte layout of
 * java.io.DataOutput and DataInput, so that either side can read what the other writes.
 * A stream that ends early raises EOFException.
 */
public final class StreamUtil
{
    /**
     * Private, because the class has only static helpers.
     */
    private StreamUtil()
    {
    }

    public static void writeShort(short value, OutputStream os) throws IOException
    {
        // DataOutputStream keeps no buffer of its own, so the bytes reach os before this returns.
        new DataOutputStream(os).writeShort(value);
    }

    public static void writeLong(long value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeLong(value);
    }

    public static void writeInt(int value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeInt(value);
    }

    public static void writeByte(byte value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeByte(value);
    }

    public static void writeBoolean(boolean value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeBoolean(value);
    }

    public static void writeUTF(String value, OutputStream os) throws IOException
    {
        // A 2-byte length comes before the modified UTF-8 bytes, and an encoding over 65535 bytes
        // raises UTFDataFormatException.
        new DataOutputStream(os).writeUTF(value);
    }

    public static short readShort(InputStream in) throws IOException
    {
        // DataInputStream reads nothing ahead, so the next read starts right after this value.
        return new DataInputStream(in).readShort();
    }

    public static long readLong(InputStream in) throws IOException
    {
        return new DataInputStream(in).readLong();
    }

    public static int readInt(InputStream in) throws IOException
    {
        return new DataInputStream(in).readInt();
    }

    public static byte readByte(InputStream in) throws IOException
    {
        return new DataInputStream(in).readByte();
    }

    public static boolean readBoolean(InputStream in) throws IOException
    {
        return new DataInputStream(in).readBoolean();
    }

    public static String readUTF(InputStream in) throws IOException
    {
        return new DataInputStream(in).readUTF();
    }
}

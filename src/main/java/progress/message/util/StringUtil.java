package progress.message.util;

/**
 * String helpers for the wire format.
 */
public final class StringUtil
{
    private StringUtil()
    {
    }

    /**
     * Returns the number of bytes that writeUTF writes for the string: its 2-byte length
     * followed by the string in modified UTF-8.
     */
    public static int lengthUTF(String s)
    {
        int length = 2;
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // NUL takes two bytes in modified UTF-8, hence the lower bound of 1. For example,
            // "aé€" counts 2+1+2+3 = 8.
            if (c >= 0x0001 && c <= 0x007F)
            {
                length += 1;
            }
            else if (c <= 0x07FF)
            {
                length += 2;
            }
            else
            {
                length += 3;
            }
        }
        return length;
    }
}

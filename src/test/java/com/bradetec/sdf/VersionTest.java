/*
 * Captures what Version.main prints by swapping System.out, then checks the three key=value lines
 * and the release text for 14.0.1 build 523.
 */
package com.bradetec.sdf;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionTest
{
    @Test
    public void mainPrintsVersionLines()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try
        {
            Version.main(new String[0]);
        }
        finally
        {
            // Restored in finally so that a failing main doesn't leave System.out redirected for
            // later tests.
            System.setOut(old);
        }
        assertEquals(String.format("MAJOR_VERSION=14%nMINOR_VERSION=0.1%nBUILD_NUMBER=523%n"), out.toString());
        assertEquals("Release 14.0.1 Build Number 523", Version.getVersionText());
    }
}

/*
 * Calls d_2.a five times, each with a parameter-type array holding only String and a string
 * argument, and checks each result against the value asserted.
 */
package com.galdelia.android;

import static org.junit.Assert.*;

import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class d_2Test {
  @Test public void reflect() throws Exception {
    Class[] s = {String.class};
    assertEquals(7, d_2.a("java.lang.Integer", "valueOf", s, "7"));
    assertEquals("ab", d_2.a((Object) "a", "concat", s, "b"));
    assertNull(d_2.a("no.Such", "x", s, "7"));
    assertNull(d_2.a(new ArrayList<>(), "add", s, "x"));
    assertNull(d_2.a("java.lang.Integer", "valueOf", s, "x"));
  }
}

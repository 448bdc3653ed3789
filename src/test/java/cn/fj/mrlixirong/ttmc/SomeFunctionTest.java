/*
 * Checks the return codes of the settings checks. Valid inputs must give 0, and each way an input
 * can fail must give its own nonzero code.
 */
package cn.fj.mrlixirong.ttmc;

import static org.junit.Assert.*;

import org.junit.Test;

/** The rules of the settings dialog's checks */
public class SomeFunctionTest {

	@Test
	public void ipCheckGivesACodeForEachWayItFails() {
		assertEquals(0, SomeFunction.ipStringCheck("192.168.0.255"));
		assertEquals(0, SomeFunction.ipStringCheck("0.0.0.0"));
		assertEquals(1, SomeFunction.ipStringCheck(""));
		// A missing part, an empty part, letters and a leading zero all fail the digit pattern, so
		// each one returns 2 before the range test is reached.
		for (String ip : new String[] { "1.2.3", "1.2..4", "a.b.c.d", "01.2.3.4" }) {
			assertEquals(ip, 2, SomeFunction.ipStringCheck(ip));
		}
		// 300 matches the pattern but parses above 255. 1000 has four digits, so the length test
		// returns 3 before any parse.
		assertEquals(3, SomeFunction.ipStringCheck("300.1.1.1"));
		assertEquals(3, SomeFunction.ipStringCheck("1.2.3.1000"));
		// These only check that the three messages differ from each other, not what they say.
		assertNotEquals(SomeFunction.getIPCheckInfo(1), SomeFunction.getIPCheckInfo(2));
		assertNotEquals(SomeFunction.getIPCheckInfo(2), SomeFunction.getIPCheckInfo(3));
		assertNotEquals(SomeFunction.getIPCheckInfo(1), SomeFunction.getIPCheckInfo(3));
	}

	@Test
	public void portMustBeFrom1To65535() {
		assertEquals(0, SomeFunction.portStringCheck("1"));
		assertEquals(0, SomeFunction.portStringCheck("65535"));
		// "0" fails because the pattern needs a first digit from 1 to 9. "65536" matches the
		// pattern but parses above 65535.
		for (String port : new String[] { "", "0", "65536", "80a" }) {
			assertNotEquals(port, 0, SomeFunction.portStringCheck(port));
		}
	}

	@Test
	public void pairingCodeMustBeDigits() {
		assertEquals(0, SomeFunction.codeStringCheck("123456"));
		for (String code : new String[] { "", "12a" }) {
			assertNotEquals(code, 0, SomeFunction.codeStringCheck(code));
		}
	}
}

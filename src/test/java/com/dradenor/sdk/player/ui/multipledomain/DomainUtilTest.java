/*
 * Checks DomainUtil's two rules for the video host fallback: which strings pass as hosts, and
 * which PlayerDomain the next play takes. The second test feeds one mutable list through three
 * picks, so each pick sees the use counts the earlier picks raised.
 */
package com.dradenor.sdk.player.ui.multipledomain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradenor.parent.common.video.util.PlayerDomain;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video domain fallback: which domains count, and which one the next play uses. */
public class DomainUtilTest {

    @Test
    public void acceptsHostsWithPortOrPathAndRejectsTheRest() {
        assertTrue(DomainUtil.isDomainValid("cdn.example.com"));
        assertTrue(DomainUtil.isDomainValid("cdn.example.com:100"));
        assertTrue(DomainUtil.isDomainValid("cdn.example.com/video"));
        // A space inside the host, or no text at all, fails the check.
        assertFalse(DomainUtil.isDomainValid("bad host"));
        assertFalse(DomainUtil.isDomainValid(""));
    }

    @Test
    public void picksTheLeastUsedDomainAndCountsTheUse() {
        // An empty list yields null.
        assertNull(DomainUtil.getMostlyUsedDomain(new ArrayList<>()));

        List<PlayerDomain> domains = new ArrayList<>(Arrays.asList(
                new PlayerDomain("c.example.com", 2),
                new PlayerDomain("a.example.com", 0),
                new PlayerDomain("b.example.com", 0)));
        // a and b both start at 0 uses and a comes first in the list, so a is picked; its count
        // then rises to 1, which makes b the next pick.
        assertEquals("a.example.com", DomainUtil.getMostlyUsedDomain(domains));
        assertEquals("b.example.com", DomainUtil.getMostlyUsedDomain(domains));
        // a tie keeps the list's order: b, used last, stays first and is used again
        assertEquals("b.example.com", DomainUtil.getMostlyUsedDomain(domains));
        // b reaches 2 uses on its second pick, and index 0 holds that count, so the picks reorder
        // the caller's list as well as reading it.
        assertEquals(2, domains.get(0).getPriority());
    }
}

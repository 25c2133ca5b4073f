/*
 * Checks three helpers of the support package: GuardedList passes every change, including those
 * through a sublist, through ensureMutable; PlatformTrustManager rejects the chains the JVM's
 * default trust rejects; PlatformHostnameVerifier answers as HttpsURLConnection's default verifier
 * answers at the time of the call.
 */
package net.jalvovia.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.junit.Test;

/** Plain JVM code, so plain JUnit: the platform here is the JVM's TLS. */
public class SupportTest {
    /** A self-signed certificate made for this test. */
    static final String SELF_MADE = "MIIBFTCBuwIUS6sky8DxhyiE9FToQT9LztiRGk0wCgYIKoZIzj0EAwIwDDEKMAgGA1UEAwwBeDAgFw0yNjEyMTYwMjEzMzdaGA8yMTI2MTEyMjAyMTMzN1owDDEKMAgGA1UEAwwBeDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABDdY7+dYl6QLbZja2GGdeyrCKg0x58qqFxdXm7N2Wa4l7r0bWf2yA5WX/JMao3NRTtY138wvJVZ3ZweOQijpxB8wCgYIKoZIzj0EAwIDSQAwRgIhAMg80y4scIZBLIMVDme8Jdpr7c1QVxf8nJAZ1hHVQVqfAiEA5BzPtwV8hjjJWbIv+lpc+Nd+FN32amShH4cxMiImgow=";

    @Test
    public void guardedListChangesOnlyWhenEnsureMutablePasses() {
        // An array, so the overridden ensureMutable can see the flag change between the two
        // passes.
        boolean[] locked = {false};
        GuardedList list = new GuardedList(4) {
            @Override
            public void ensureMutable() {
                if (locked[0]) throw new IllegalStateException("locked");
            }
        };
        // Eleven changes, one per mutating entry point: add, addAll and their indexed forms, set,
        // remove by value and by index, removeAll, retainAll, clear through a sublist, and clear.
        List<Runnable> changes = Arrays.asList(() -> list.add("a"), () -> list.addAll(Arrays.asList("b", "c", "d")),
                () -> list.add(0, "z"), () -> list.set(0, "y"), () -> list.remove("y"), () -> list.remove(0),
                () -> list.addAll(0, Arrays.asList("a")), () -> list.removeAll(Arrays.asList("d")),
                () -> list.retainAll(Arrays.asList("a", "b")), () -> list.subList(0, 1).clear(), list::clear);
        StringBuilder states = new StringBuilder();
        for (Runnable change : changes) {
            change.run();
            states.append(list);
        }
        // The state after each change, in order; e.g. retainAll([a, b]) leaves [a, b], then
        // clearing subList(0, 1) removes "a" and leaves [b].
        assertEquals("[a][a, b, c, d][z, a, b, c, d][y, a, b, c, d][a, b, c, d][b, c, d][a, b, c, d][a, b, c][a, b][b][]", states.toString());

        // Refilled so that every change, such as remove("y") or remove(0), would have something to
        // act on once locked.
        list.addAll(Arrays.asList("y", "a", "b", "c", "d"));
        locked[0] = true;
        for (Runnable change : changes) {
            try {
                change.run();
                // fail throws AssertionError, not IllegalStateException, so a change that goes
                // through fails the test instead of being caught.
                fail();
            } catch (IllegalStateException refused) {
            }
        }
        // The list is unchanged, so each refusal happened before any element was touched.
        assertEquals(Arrays.asList("y", "a", "b", "c", "d"), list);
    }

    @Test
    public void trustManagerRefusesWhatThePlatformRefuses() throws Exception {
        PlatformTrustManager manager = new PlatformTrustManager();
        X509Certificate selfMade = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(SELF_MADE)));
        // A null chain, an empty chain and a lone self-signed certificate must each be refused by
        // both the server and the client check.
        for (X509Certificate[] chain : new X509Certificate[][] {null, {}, {selfMade}}) {
            try {
                manager.checkServerTrusted(chain, "ECDHE");
                fail();
            } catch (CertificateException refused) {
            }
            try {
                manager.checkClientTrusted(chain, "EC");
                fail();
            } catch (CertificateException refused) {
            }
        }
        // The accepted issuers come from the JVM's trust store, which is not empty.
        assertTrue(manager.getAcceptedIssuers().length > 0);
    }

    @Test
    public void hostVerifierDefersToThePlatform() throws Exception {
        PlatformHostnameVerifier verifier = new PlatformHostnameVerifier();
        // A session from a fresh SSLEngine that has never done a handshake.
        SSLSession session = SSLContext.getDefault().createSSLEngine().getSession();
        // HttpsURLConnection's default verifier refuses every host, so the verifier refuses too.
        assertFalse(verifier.verify("www.exam-service.example", session));
        HostnameVerifier platform = HttpsURLConnection.getDefaultHostnameVerifier();
        // The default is replaced after the verifier was made; the passes below show it reads the
        // default at each call, not when it is built.
        HttpsURLConnection.setDefaultHostnameVerifier((host, s) -> host.equals("www.exam-service.example"));
        try {
            assertTrue(verifier.verify("www.exam-service.example", session));
            assertFalse(verifier.verify("other.example", session));
            // A null host would throw inside the lambda, so the false here shows the verifier
            // turns it down before deferring; likewise a null session, which the lambda never
            // reads.
            assertFalse(verifier.verify(null, session));
            assertFalse(verifier.verify("www.exam-service.example", null));
        } finally {
            // The default is global to the JVM, so it is put back even if an assertion fails.
            HttpsURLConnection.setDefaultHostnameVerifier(platform);
        }
    }
}

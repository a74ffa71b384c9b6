/*
 * Stores a URL as the domain of one of two ChannelConfig objects, but only if its host matches a
 * TrustedDomainList entry or debug mode is on; otherwise that channel's domain becomes an empty
 * string. Matching takes the URL's host, derives its last two labels, and compares
 * FontUtils.encode of either against each of the first 16 list entries.
 */
package app.analytics.core;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import h2.TrustedDomainList;
import te.FontUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public final class DomainConfigHolder {
    public final ChannelConfig primaryState;
    public final ChannelConfig secondaryState;
    public Context context;
    public String domain;

    /**
     * Channel 0 writes primaryState and channel 1 writes secondaryState; any other value returns
     * without changing either.
     */
    public final void setDomain(int channel, String url) {
        int trusted;
        // With DebugFlags.enabled, every URL is accepted without checking.
        if (!DebugFlags.enabled) {
            String[] domains = TrustedDomainList.domains;
            int index = 0;
            trusted = 0;
            while (true) {
                // Exactly 16 entries are read, so the list must hold at least that many. The host
                // is recomputed on each pass, although it depends only on url.
                if (index >= 16) break;
                String expected = domains[index];
                // Only https-style network urls yield a host to check
                String host;
                if (TextUtils.isEmpty(url)) {
                    host = url;
                } else {
                    try {
                        // Only network URLs not starting with "http:" (checked case-insensitively)
                        // yield a host, so plain http URLs and other schemes never match. A
                        // malformed URI also yields no host.
                        if (URLUtil.isNetworkUrl(url) && !url.toLowerCase(Locale.US).startsWith("http:")) {
                            host = new URI(url).getHost();
                        } else {
                            host = null;
                        }
                    } catch (URISyntaxException e) {
                        e.getMessage();
                        host = null;
                    }
                }
                boolean matched = false;
                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(expected)) {
                    String topDomain;
                    if (!TextUtils.isEmpty(host)) {
                        // The top domain is the last two dot-separated labels, e.g. host
                        // a.b.example.com gives example.com. A single-label host gives an empty
                        // string and cannot match.
                        String[] labels = host.split("\\.");
                        if (labels.length < 2) {
                            topDomain = "";
                        } else {
                            topDomain = new StringBuffer().append(labels[labels.length - 2]).append(".")
                                    .append(labels[labels.length - 2 + 1]).toString();
                        }
                    } else {
                        topDomain = host;
                    }
                    if (!TextUtils.isEmpty(topDomain)) {
                        // An entry equal to the encoded full host matches at once; an entry equal
                        // to the encoded top domain only leads on to the subdomain prefix test.
                        if (expected.equals(FontUtils.encode(host))) {
                            matched = true;
                        } else if (expected.equals(FontUtils.encode(topDomain))) {
                            try {
                                // For a.example.com with top domain example.com, the prefix is
                                // "a."; only prefixes ending in a dot go on to the matches test.
                                String prefix = host.substring(0, host.length() - topDomain.length());
                                if (prefix.endsWith(".")) {
                                    matched = prefix.matches("");
                                }
                            } catch (IndexOutOfBoundsException e) {
                                e.getMessage();
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    }
                }
                if (matched) {
                    trusted = 1;
                    break;
                }
                ++index;
            }
        } else {
            trusted = 1;
        }
        String value = url;
        if (trusted == 0) {
            value = "";
        }
        switch (channel) {
            default: {
                return;
            }
            case 1: {
                this.secondaryState.domain = value;
                return;
            }
            case 0: 
        }
        this.primaryState.domain = value;
    }

    /**
     * Keeps the application context, not the one passed in, and a null context leaves the field
     * null; both channel states are always created.
     */
    public DomainConfigHolder(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.primaryState = new ChannelConfig();
        this.secondaryState = new ChannelConfig();
    }
}

// Stand-in for the Hikvision VMS SDK's AuthTokenParser: the answer to an authority-token query.
package com.hikvision.sdk.net.bean;

public class AuthTokenParser {
}

/*
 * A ResponseData under a distinct type; it adds no members.
 */
package net.rallalin;

import http.ResponseData;

public final class NetworkEvent extends ResponseData {

}

package net.rallalin;

import httpresponse.ResponseData;

/**
 * Adds no members to ResponseData.
 */
public final class NetworkEvent extends ResponseData {

}

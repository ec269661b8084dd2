/*
 * An empty request type with no fields, so Gson writes it as an empty JSON object.
 */
package com.selnotra.bookpub.models.request;

public class AuthorBookListRequest {
}

package com.selnotra.bookpub.models.response.braintreetransaction;

/**
 * Gson holder for the "updatedAt" object of a Braintree transaction. No member of it is read,
 * so it has none; Gson skips the keys inside.
 */
public class UpdatedAt {
}

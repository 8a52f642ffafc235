/*
 * Triggers a site-info fetch and discards its result, keeping only completion or error.
 */
package com.zenrolix

import io.reactivex.rxjava3.core.Completable

internal class SiteInfoPrefetcher(
    private val repository: SiteInfoRepository
) {
    fun prefetch(): Completable = repository.fetchSiteInfo().ignoreElement()
}

/*
 * Maps comment paging, thread and report-reason responses into view data. Paging responses carry
 * their items either flat or grouped into threads; threaded lists are reduced to one main comment
 * per thread by toViewDataFromThread. Each comment is flagged as the user's own by comparing its
 * author id with the user id passed down through every call.
 */
package net.torvomex.io_network.converters

import net.torvomex.io_network.models.comment.CommentItemResponse
import net.torvomex.io_network.models.comment.CommentReportReasonItemResponse
import net.torvomex.io_network.models.comment.CommentReportReasonsResponse
import net.torvomex.io_network.models.comment.CommentResponse
import net.torvomex.io_network.models.comment.CommentThreadPagingResponse
import net.torvomex.io_network.models.comment.CommentsPagingResponse
import net.torvomex.viewdata.data.models.comments.CommentReportReasonViewData
import net.torvomex.viewdata.data.models.comments.CommentViewData
import net.torvomex.viewdata.data.models.comments.CommentsPagingViewData

fun CommentThreadPagingResponse.toViewData(userId: String?): CommentsPagingViewData {
	return CommentsPagingViewData(
		page = page,
		maxPage = maxPage,
		data = data?.map { it.toViewData(userId) } ?: emptyList()
	)
}

fun CommentsPagingResponse.toViewData(userId: String?): CommentsPagingViewData {
	return CommentsPagingViewData(
		page = page,
		maxPage = maxPage,
		data = data.toViewData(userId)
	)
}

/**
 * Threads without any item holding a parent are dropped by mapNotNull, so the result can be
 * shorter than the input.
 */
fun List<List<CommentResponse>>.toViewData(userId: String?): List<CommentViewData> = mapNotNull {
	it.toViewDataFromThread(userId)
}

fun List<CommentResponse>.toViewDataFromThread(userId: String?): CommentViewData? {
	// The first item with a parent supplies the main comment; the thread size comes from the first
	// item that has one, else from the main comment itself. E.g. items [A(threadSize=5,
	// parent=null), B(parent=P)] give P with threadSize 5.
	val parentItem = firstOrNull { it.parent != null } ?: return null
	val mainComment = parentItem.parent!!.toViewData(userId = userId)
	return mainComment.copy(
		threadSize = firstOrNull { it.threadSize != null }?.threadSize ?: mainComment.threadSize
	)
}

/**
 * A null userId never marks a comment as own, even when authorId is null too.
 */
fun CommentItemResponse.toViewData(userId: String?): CommentViewData {
	return CommentViewData(
		id = id,
		postId = postId,
		authorName = authorName,
		commentDate = commentDate,
		isOwnComment = userId != null && authorId == userId,
		text = text,
		likesCount = likesCount,
		isLiked = isLiked
	)
}

fun CommentReportReasonsResponse.toViewData(): List<CommentReportReasonViewData> {
	return reasons.map { it.toViewData() }
}

fun CommentReportReasonItemResponse.toViewData(): CommentReportReasonViewData {
	return CommentReportReasonViewData(
		id = id,
		reason = message
	)
}

/*
 * Implements every operation of RepositoryLocalRemote by throwing UnsupportedOperationException,
 * so a subclass overrides only the operations it supports. The exception is thrown directly and
 * does not come back as an Either, so a caller reaching an operation that was not overridden gets
 * an exception instead of a RuntimeFailure. The active-account lookup comes from
 * NewBaseRepository.
 */
package org.dorrolio.tpa.components.repository.base

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Basic implementation of [RepositoryLocalRemote], which does throw [UnsupportedOperationException]
 * for any operation. Every operation needs to be OVERRIDDEN if it is supported.
 *
 * Repository also provides features of [NewBaseRepository], for example active account.
 */
public open class Repository<SUCCESS : Any, PARAM : Any?> : NewBaseRepository(),
    RepositoryLocalRemote<SUCCESS, PARAM> {

    /**
     * The source-agnostic methods are separate overrides from the Local and Remote variants below.
     * A subclass that overrides only getLocal still throws from get.
     */
    override suspend fun set(model: SUCCESS): Either<RuntimeFailure, Unit> {
        throw UnsupportedOperationException()
    }

    override suspend fun get(params: PARAM): Either<RuntimeFailure, SUCCESS> {
        throw UnsupportedOperationException()
    }

    override suspend fun remove(params: PARAM): Either<RuntimeFailure, Unit> {
        throw UnsupportedOperationException()
    }

    override suspend fun contains(params: PARAM): Either<RuntimeFailure, Boolean> {
        throw UnsupportedOperationException()
    }

    /**
     * These local-source variants come from RepositoryLocal.
     */
    override suspend fun setLocal(model: SUCCESS): Either<RuntimeFailure, Unit> {
        throw UnsupportedOperationException()
    }

    override suspend fun getLocal(params: PARAM): Either<RuntimeFailure, SUCCESS> {
        throw UnsupportedOperationException()
    }

    override suspend fun removeLocal(params: PARAM): Either<RuntimeFailure, Unit> {
        throw UnsupportedOperationException()
    }

    override suspend fun containsLocal(params: PARAM): Either<RuntimeFailure, Boolean> {
        throw UnsupportedOperationException()
    }

    /**
     * These remote-source variants come from RepositoryRemote.
     */
    override suspend fun setRemote(model: SUCCESS): Either<RuntimeFailure, Unit> {
        throw UnsupportedOperationException()
    }

    override suspend fun getRemote(params: PARAM): Either<RuntimeFailure, SUCCESS> {
        throw UnsupportedOperationException()
    }

    override suspend fun removeRemote(params: PARAM): Either<RuntimeFailure, Unit> {
        throw UnsupportedOperationException()
    }

    override suspend fun containsRemote(params: PARAM): Either<RuntimeFailure, Boolean> {
        throw UnsupportedOperationException()
    }

    /**
     * Unlike setLocal and setRemote, which return Unit, both sync methods return the SUCCESS
     * model.
     */
    override suspend fun updateLocalFromRemote(params: PARAM): Either<RuntimeFailure, SUCCESS> {
        throw UnsupportedOperationException()
    }

    override suspend fun updateRemoteFromLocal(params: PARAM): Either<RuntimeFailure, SUCCESS> {
        throw UnsupportedOperationException()
    }
}

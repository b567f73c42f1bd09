/*
 * Gives every IUserRoleHelper injection a new UserRoleHelper, since factory builds one per
 * request.
 */
package net.torvomex.app.core.di

import net.torvomex.app.core.helper.user_role.IUserRoleHelper
import net.torvomex.app.core.helper.user_role.UserRoleHelper
import org.koin.dsl.module

val coreModule = module {
    factory<IUserRoleHelper> { UserRoleHelper() }
}

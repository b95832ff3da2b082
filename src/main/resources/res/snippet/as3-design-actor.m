#import "ActorScript.h"
LIBRARYIMPORTS

// An actor behavior made from blocks.
@interface CLASSNAME : ActorScript
{
ATTRIBUTES
}
@end

@implementation CLASSNAME

MESSAGES

-(void) initScript
{
CONTENTS
EVENTS
}

@end

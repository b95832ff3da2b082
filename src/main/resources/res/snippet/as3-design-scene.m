#import "SceneScript.h"
LIBRARYIMPORTS

// A scene behavior made from blocks.
@interface CLASSNAME : SceneScript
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
